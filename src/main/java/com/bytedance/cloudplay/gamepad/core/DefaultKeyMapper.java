/*
 * Key mapper that keeps every base KeyMapper rule unchanged; shared default instance.
 */
package com.bytedance.cloudplay.gamepad.core;

final class DefaultKeyMapper extends KeyMapperFactory.KeyMapper {

}
