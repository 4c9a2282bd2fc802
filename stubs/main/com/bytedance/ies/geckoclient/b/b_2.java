// Stand-in for the Gecko client's download settings (offline package SDK); the stand-in downloads
// nothing, so it has none.
package com.bytedance.ies.geckoclient.b;

public class b_2 {
}
