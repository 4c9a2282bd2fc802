package com.bytedance.lego.init.model;

/**
 * A period of the launch. Each one has a _START and an _END entry in InitTaskRegistry's graph,
 * which ExecutorHolder.onPeriodStart and onPeriodEnd reach.
 */
public enum LaunchStage {
    APP_ATTACHBASE2SUPER,
    APP_SUPER2ATTACHBASEEND,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND,
    MAIN_ONCREATE2SUPER,
    MAIN_SUPER2ONCREATEEND,
    MAIN_ONRESUME2SUPER,
    MAIN_SUPER2ONRESUMEEND;

    public String startName() {
        return name() + "_START";
    }

    public String endName() {
        return name() + "_END";
    }
}
