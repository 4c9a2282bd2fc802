/*
 * Audio upload configuration that inherits every UploadConfig default unchanged.
 */
package com.bytedance.im.sugar.multimedia;

public class AudioUploadConfig extends UploadConfig {
}
