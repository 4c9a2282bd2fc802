// Stand-in for the IM SDK core's database API (config.db.api): marks a compiled query or program.
package com.bytedance.im.core.config.db.api;

public interface DbProgram {
}
