/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.bytedance.bdoligame.common.model;

public class BlankModel {
}
