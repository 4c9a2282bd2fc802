// Stand-in for the Gecko client's update listener (offline package SDK).
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.a.a_2;

import java.util.List;

public interface k_2 {
    /** The packages found on disk. */
    void a(List<a_2> localPackages);

    /** A package was downloaded. */
    void b(int id, a_2 packageInfo);

    /** The server's versions were checked. */
    void a();

    /** Checking the server's versions failed. */
    void a(Exception e);

    /** Downloading a package failed. */
    void a(int id, a_2 packageInfo, Exception e);

    /** Activating a package failed. */
    void b(int id, a_2 packageInfo, Exception e);

    /** A package was activated and can be served. */
    void a(int id, a_2 packageInfo);
}
