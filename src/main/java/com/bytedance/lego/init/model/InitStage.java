package com.bytedance.lego.init.model;

/** A stage of the start-up graph, as InitTaskRegistry keeps them. */
public class InitStage {
}
