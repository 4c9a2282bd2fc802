/*
 * Builds, on first request, a static table of InitHandler entries keyed by name that describes a
 * start-up graph: eight APP_, eight SPLASH_ and eight MAIN_ stage markers plus eleven named tasks.
 * getTasks fills the table through buildTasks only while it is empty, then hands back the same map
 * on later calls. Each entry links to others by name through its dependPre and dependPost lists.
 * Following dependPre from APP_ATTACHBASE2SUPER_START walks the APP markers, then the SPLASH
 * markers, then the MAIN markers, with the named tasks hung between them.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.InitHandler;
import com.bytedance.lego.init.model.InitStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static, so there is one table per class loader and every caller of getTasks sees
 * the same entries.
 */
public class InitTaskRegistry {

    private static final List<ProcessListener> startListeners = new ArrayList<>();
    private static final List<ActivityListener> stopListeners = new ArrayList<>();
    private static final List<TaskListener> taskListeners = new ArrayList<>();

    private static List<InitStage> stages = null;
    private static List<Object> pendingTasks = null;
    private static List<Object> completedTasks = null;
    /**
     * Keyed by the same string passed as each InitHandler's first constructor argument, so a name
     * read from a dependPre or dependPost list finds the linked entry; HashMap iteration order
     * follows neither insertion order nor graph order.
     */
    private static final Map<String, InitHandler> tasksByName = new HashMap<>();

    /**
     * Returns the registry's own map object, not a copy, so entries a caller adds or removes
     * persist and are seen by later callers until buildTasks runs again.
     */
    public static Map<String, InitHandler> getTasks() {
        // Emptiness is the only built flag: the first call builds, and if a caller empties the
        // returned map, the next call rebuilds it with new InitHandler objects.
        if (tasksByName.isEmpty()) {
            buildTasks();
        }
        return tasksByName;
    }

    // Registers every lifecycle stage and init task with its processes and the names it is linked to.
    static void buildTasks() {
        // Clearing first makes a direct call a full rebuild: keys that callers put through the map
        // from getTasks are dropped, and every key below is put again with a new handler.
        tasksByName.clear();
        // The list variables are pointed at new lists before each entry, so no two handlers are
        // handed the same list object, and whatever one handler does with its lists cannot reach
        // another's.
        List<String> dependPre;
        List<String> dependPost;
        List<String> asyncStagePre;
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // In this entry and each one below, a name in an entry's dependPre has that entry in its
        // own dependPost, and the reverse: here SPLASH_ONCREATE2SUPER_START lists
        // APP_SUPER2ONCREATEEND_END in dependPost, and each of the eight dependPost names lists it
        // in dependPre. Changing one side without the other breaks that pairing.
        dependPre.add("SPLASH_ONCREATE2SUPER_START");
        dependPost.add("APP_SUPER2ONCREATEEND_START");
        dependPost.add("init_push");
        dependPost.add("InitAccountTask");
        dependPost.add("CommonMonitorInitTask");
        dependPost.add("BDFrescoInitTask");
        dependPost.add("TTNetInitTask");
        dependPost.add("AlogInitTask");
        dependPost.add("NpthInitTask");
        // In every entry here asyncStagePre holds the same names, in the same order, as
        // dependPost; they are built as separate list objects, so editing one leaves the other as
        // it was.
        asyncStagePre.add("APP_SUPER2ONCREATEEND_START");
        asyncStagePre.add("init_push");
        asyncStagePre.add("InitAccountTask");
        asyncStagePre.add("CommonMonitorInitTask");
        asyncStagePre.add("BDFrescoInitTask");
        asyncStagePre.add("TTNetInitTask");
        asyncStagePre.add("AlogInitTask");
        asyncStagePre.add("NpthInitTask");
        List<String> outStages = new ArrayList<>();
        // Only two values appear: APP_ markers and the named tasks get all, while SPLASH_ and
        // MAIN_ markers get main.
        outStages.add("all");
        // The key and the first constructor argument are the same literal in each put, and the
        // last argument is either the marker string shared by stage entries or a class name for
        // task entries. In every entry of this method the float is larger than the float of each
        // name in dependPre: 41.497513 here against 40.497513 for SPLASH_ONCREATE2SUPER_START.
        tasksByName.put("APP_SUPER2ONCREATEEND_END", new InitHandler("APP_SUPER2ONCREATEEND_END",
                true, 41.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // The MAIN markers chain one step at a time through dependPre, each step one lower:
        // MAIN_ONRESUME2SUPER_START at 6.4975123 points to MAIN_ONRESUME2SUPER_END at 5.4975123.
        dependPre.add("MAIN_ONRESUME2SUPER_END");
        dependPost.add("MAIN_SUPER2ONCREATEEND_END");
        asyncStagePre.add("MAIN_SUPER2ONCREATEEND_END");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("MAIN_ONRESUME2SUPER_START", new InitHandler("MAIN_ONRESUME2SUPER_START",
                true, 6.4975123f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // Three names fan out from this marker, ImInitTask at 12.502487, SettingsInitTask at
        // 10.497513 and MAIN_ONCREATE2SUPER_END at 9.497513, all below its own 32.497513;
        // SPLASH_SUPER2ONRESUMEEND_END points to it in turn, which joins the SPLASH chain to the
        // MAIN chain.
        dependPre.add("ImInitTask");
        dependPre.add("SettingsInitTask");
        dependPre.add("MAIN_ONCREATE2SUPER_END");
        dependPost.add("SPLASH_SUPER2ONRESUMEEND_END");
        asyncStagePre.add("SPLASH_SUPER2ONRESUMEEND_END");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("MAIN_ONCREATE2SUPER_START", new InitHandler("MAIN_ONCREATE2SUPER_START",
                true, 32.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("MAIN_ONRESUME2SUPER_START");
        dependPost.add("MAIN_SUPER2ONCREATEEND_START");
        asyncStagePre.add("MAIN_SUPER2ONCREATEEND_START");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("MAIN_SUPER2ONCREATEEND_END", new InitHandler("MAIN_SUPER2ONCREATEEND_END",
                true, 7.4975123f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // The APP attach-base markers form a straight line through dependPre:
        // APP_ATTACHBASE2SUPER_START at 692.4975, then APP_ATTACHBASE2SUPER_END at 691.4975,
        // APP_SUPER2ATTACHBASEEND_START at 690.4975, APP_SUPER2ATTACHBASEEND_END at 689.4975 and
        // APP_ONCREATE2SUPER_START at 688.4975.
        dependPre.add("APP_SUPER2ATTACHBASEEND_START");
        dependPost.add("APP_ATTACHBASE2SUPER_START");
        asyncStagePre.add("APP_ATTACHBASE2SUPER_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("APP_ATTACHBASE2SUPER_END", new InitHandler("APP_ATTACHBASE2SUPER_END",
                true, 691.4975f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("SPLASH_ONCREATE2SUPER_END");
        dependPost.add("APP_SUPER2ONCREATEEND_END");
        asyncStagePre.add("APP_SUPER2ONCREATEEND_END");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("SPLASH_ONCREATE2SUPER_START", new InitHandler("SPLASH_ONCREATE2SUPER_START",
                true, 40.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_SUPER2ONCREATEEND_END");
        dependPost.add("APP_SUPER2ONCREATEEND_START");
        asyncStagePre.add("APP_SUPER2ONCREATEEND_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        // The key init_push differs from the simple name of the class passed last, so map lookups
        // and the link lists go by init_push; this is one of five entries passing false as the
        // second argument, along with SettingsInitTask, TTNetInitTask, NpthInitTask and
        // ImInitTask.
        tasksByName.put("init_push", new InitHandler("init_push",
                false, 42.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.PushInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_ONCREATE2SUPER_START");
        dependPost.add("APP_SUPER2ATTACHBASEEND_START");
        asyncStagePre.add("APP_SUPER2ATTACHBASEEND_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("APP_SUPER2ATTACHBASEEND_END", new InitHandler("APP_SUPER2ATTACHBASEEND_END",
                true, 689.4975f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // APP_ATTACHBASE2SUPER_START is the only entry whose dependPost is empty, so no entry
        // names it in dependPre, and it carries the largest float, 692.4975.
        dependPre.add("APP_ATTACHBASE2SUPER_END");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("APP_ATTACHBASE2SUPER_START", new InitHandler("APP_ATTACHBASE2SUPER_START",
                true, 692.4975f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // With two names in dependPost, this entry pairs with both APP_ONCREATE2SUPER_START and
        // BdtrackerInitTask, each of which lists APP_ONCREATE2SUPER_END in dependPre.
        dependPre.add("APP_SUPER2ONCREATEEND_START");
        dependPost.add("APP_ONCREATE2SUPER_START");
        dependPost.add("BdtrackerInitTask");
        asyncStagePre.add("APP_ONCREATE2SUPER_START");
        asyncStagePre.add("BdtrackerInitTask");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("APP_ONCREATE2SUPER_END", new InitHandler("APP_ONCREATE2SUPER_END",
                true, 295.4975f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        // MAIN_SUPER2ONRESUMEEND_END is the only entry with an empty dependPre and has the
        // smallest float, 1.4975125; since the float drops at every dependPre step and each named
        // link exists as a key, any walk along dependPre ends here.
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPost.add("MAIN_SUPER2ONRESUMEEND_START");
        dependPost.add("ImSyncTask");
        asyncStagePre.add("MAIN_SUPER2ONRESUMEEND_START");
        asyncStagePre.add("ImSyncTask");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("MAIN_SUPER2ONRESUMEEND_END", new InitHandler("MAIN_SUPER2ONRESUMEEND_END",
                true, 1.4975125f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("MAIN_SUPER2ONRESUMEEND_END");
        dependPost.add("MAIN_SUPER2ONRESUMEEND_START");
        dependPost.add("ImInitTask");
        asyncStagePre.add("MAIN_SUPER2ONRESUMEEND_START");
        asyncStagePre.add("ImInitTask");
        outStages = new ArrayList<>();
        outStages.add("all");
        // ImSyncTask sits between the two MAIN onResume markers: it lists
        // MAIN_SUPER2ONRESUMEEND_END in dependPre and is listed by it in dependPost, and it also
        // links to ImInitTask, which names ImSyncTask in dependPre.
        tasksByName.put("ImSyncTask", new InitHandler("ImSyncTask",
                true, 2.5024877f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.ImSyncTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("SPLASH_SUPER2ONCREATEEND_START");
        dependPost.add("SPLASH_ONCREATE2SUPER_START");
        asyncStagePre.add("SPLASH_ONCREATE2SUPER_START");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("SPLASH_ONCREATE2SUPER_END", new InitHandler("SPLASH_ONCREATE2SUPER_END",
                true, 39.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("MAIN_ONCREATE2SUPER_END");
        dependPost.add("MAIN_ONCREATE2SUPER_START");
        asyncStagePre.add("MAIN_ONCREATE2SUPER_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("SettingsInitTask", new InitHandler("SettingsInitTask",
                false, 10.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.SettingsInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // Three names in dependPre mean three entries, APP_ONCREATE2SUPER_END, TTNetInitTask and
        // ImInitTask, list BdtrackerInitTask in dependPost; its 350.4975 is above the largest of
        // theirs, 295.4975.
        dependPre.add("APP_ONCREATE2SUPER_END");
        dependPre.add("TTNetInitTask");
        dependPre.add("ImInitTask");
        dependPost.add("APP_ONCREATE2SUPER_START");
        asyncStagePre.add("APP_ONCREATE2SUPER_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("BdtrackerInitTask", new InitHandler("BdtrackerInitTask",
                true, 350.4975f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.BdtrackerInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("SPLASH_SUPER2ONCREATEEND_END");
        dependPost.add("SPLASH_ONCREATE2SUPER_END");
        asyncStagePre.add("SPLASH_ONCREATE2SUPER_END");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("SPLASH_SUPER2ONCREATEEND_START", new InitHandler("SPLASH_SUPER2ONCREATEEND_START",
                true, 38.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_SUPER2ONCREATEEND_END");
        dependPost.add("APP_SUPER2ONCREATEEND_START");
        dependPost.add("BdtrackerInitTask");
        asyncStagePre.add("APP_SUPER2ONCREATEEND_START");
        asyncStagePre.add("BdtrackerInitTask");
        outStages = new ArrayList<>();
        outStages.add("all");
        // TTNetInitTask and NpthInitTask carry 42.502487 while the other tasks linked from
        // APP_SUPER2ONCREATEEND_END carry 42.497513; both values stay above that marker's
        // 41.497513.
        tasksByName.put("TTNetInitTask", new InitHandler("TTNetInitTask",
                false, 42.502487f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.TTNetInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("SPLASH_ONRESUME2SUPER_END");
        dependPost.add("SPLASH_SUPER2ONCREATEEND_END");
        asyncStagePre.add("SPLASH_SUPER2ONCREATEEND_END");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("SPLASH_ONRESUME2SUPER_START", new InitHandler("SPLASH_ONRESUME2SUPER_START",
                true, 36.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // APP_ONCREATE2SUPER_START points through dependPre to BdtrackerInitTask at 350.4975,
        // APP_ONCREATE2SUPER_END at 295.4975 and NpthInitTask at 42.502487, and its own 688.4975
        // is above all three.
        dependPre.add("BdtrackerInitTask");
        dependPre.add("APP_ONCREATE2SUPER_END");
        dependPre.add("NpthInitTask");
        dependPost.add("APP_SUPER2ATTACHBASEEND_END");
        asyncStagePre.add("APP_SUPER2ATTACHBASEEND_END");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("APP_ONCREATE2SUPER_START", new InitHandler("APP_ONCREATE2SUPER_START",
                true, 688.4975f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // This is the last fan-out before the end: both ImSyncTask and MAIN_SUPER2ONRESUMEEND_END
        // are in dependPre, and ImSyncTask itself also leads to MAIN_SUPER2ONRESUMEEND_END.
        dependPre.add("ImSyncTask");
        dependPre.add("MAIN_SUPER2ONRESUMEEND_END");
        dependPost.add("MAIN_ONRESUME2SUPER_END");
        asyncStagePre.add("MAIN_ONRESUME2SUPER_END");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("MAIN_SUPER2ONRESUMEEND_START", new InitHandler("MAIN_SUPER2ONRESUMEEND_START",
                true, 4.4975123f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("MAIN_SUPER2ONRESUMEEND_START");
        dependPost.add("MAIN_ONRESUME2SUPER_START");
        asyncStagePre.add("MAIN_ONRESUME2SUPER_START");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("MAIN_ONRESUME2SUPER_END", new InitHandler("MAIN_ONRESUME2SUPER_END",
                true, 5.4975123f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_SUPER2ONCREATEEND_END");
        dependPost.add("APP_SUPER2ONCREATEEND_START");
        asyncStagePre.add("APP_SUPER2ONCREATEEND_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("InitAccountTask", new InitHandler("InitAccountTask",
                true, 42.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.InitAccountTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_SUPER2ONCREATEEND_END");
        dependPost.add("APP_SUPER2ONCREATEEND_START");
        asyncStagePre.add("APP_SUPER2ONCREATEEND_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        // The key AlogInitTask and the simple name of the class passed last differ in letter case,
        // so the key, not the class name, is what the link lists elsewhere use.
        tasksByName.put("AlogInitTask", new InitHandler("AlogInitTask",
                true, 42.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.ALogInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // APP_SUPER2ONCREATEEND_START gathers seven names in dependPre, the six tasks that each
        // list it in dependPost plus APP_SUPER2ONCREATEEND_END; adding a task to this list keeps
        // the pairing only if that task's dependPost gains this name too.
        dependPre.add("TTNetInitTask");
        dependPre.add("AlogInitTask");
        dependPre.add("BDFrescoInitTask");
        dependPre.add("CommonMonitorInitTask");
        dependPre.add("InitAccountTask");
        dependPre.add("init_push");
        dependPre.add("APP_SUPER2ONCREATEEND_END");
        dependPost.add("APP_ONCREATE2SUPER_END");
        asyncStagePre.add("APP_ONCREATE2SUPER_END");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("APP_SUPER2ONCREATEEND_START", new InitHandler("APP_SUPER2ONCREATEEND_START",
                true, 294.4975f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_SUPER2ATTACHBASEEND_END");
        dependPost.add("APP_ATTACHBASE2SUPER_END");
        asyncStagePre.add("APP_ATTACHBASE2SUPER_END");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("APP_SUPER2ATTACHBASEEND_START", new InitHandler("APP_SUPER2ATTACHBASEEND_START",
                true, 690.4975f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // MAIN_ONCREATE2SUPER_END lists three names in dependPost, and ImInitTask and
        // SettingsInitTask each name it back in dependPre, as MAIN_ONCREATE2SUPER_START does.
        dependPre.add("MAIN_SUPER2ONCREATEEND_START");
        dependPost.add("MAIN_ONCREATE2SUPER_START");
        dependPost.add("ImInitTask");
        dependPost.add("SettingsInitTask");
        asyncStagePre.add("MAIN_ONCREATE2SUPER_START");
        asyncStagePre.add("ImInitTask");
        asyncStagePre.add("SettingsInitTask");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("MAIN_ONCREATE2SUPER_END", new InitHandler("MAIN_ONCREATE2SUPER_END",
                true, 9.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("SPLASH_SUPER2ONRESUMEEND_END");
        dependPost.add("SPLASH_ONRESUME2SUPER_END");
        asyncStagePre.add("SPLASH_ONRESUME2SUPER_END");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("SPLASH_SUPER2ONRESUMEEND_START", new InitHandler("SPLASH_SUPER2ONRESUMEEND_START",
                true, 34.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("SPLASH_ONRESUME2SUPER_START");
        dependPost.add("SPLASH_SUPER2ONCREATEEND_START");
        asyncStagePre.add("SPLASH_SUPER2ONCREATEEND_START");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("SPLASH_SUPER2ONCREATEEND_END", new InitHandler("SPLASH_SUPER2ONCREATEEND_END",
                true, 37.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("MAIN_SUPER2ONCREATEEND_END");
        dependPost.add("MAIN_ONCREATE2SUPER_END");
        asyncStagePre.add("MAIN_ONCREATE2SUPER_END");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("MAIN_SUPER2ONCREATEEND_START", new InitHandler("MAIN_SUPER2ONCREATEEND_START",
                true, 8.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_SUPER2ONCREATEEND_END");
        dependPost.add("APP_SUPER2ONCREATEEND_START");
        asyncStagePre.add("APP_SUPER2ONCREATEEND_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("CommonMonitorInitTask", new InitHandler("CommonMonitorInitTask",
                true, 42.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.CommonMonitorInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_SUPER2ONCREATEEND_END");
        dependPost.add("APP_ONCREATE2SUPER_START");
        asyncStagePre.add("APP_ONCREATE2SUPER_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("NpthInitTask", new InitHandler("NpthInitTask",
                false, 42.502487f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.NpthInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // ImInitTask is named in dependPre by both MAIN_ONCREATE2SUPER_START and
        // BdtrackerInitTask, so it links the MAIN chain with the APP chain.
        dependPre.add("MAIN_ONCREATE2SUPER_END");
        dependPre.add("ImSyncTask");
        dependPost.add("MAIN_ONCREATE2SUPER_START");
        dependPost.add("BdtrackerInitTask");
        asyncStagePre.add("MAIN_ONCREATE2SUPER_START");
        asyncStagePre.add("BdtrackerInitTask");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("ImInitTask", new InitHandler("ImInitTask",
                false, 12.502487f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.ImInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // This is the only SPLASH marker whose dependPre names a MAIN marker; the SPLASH markers
        // from SPLASH_ONCREATE2SUPER_START at 40.497513 down to this one at 33.497513 each step
        // down by one.
        dependPre.add("MAIN_ONCREATE2SUPER_START");
        dependPost.add("SPLASH_SUPER2ONRESUMEEND_START");
        asyncStagePre.add("SPLASH_SUPER2ONRESUMEEND_START");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("SPLASH_SUPER2ONRESUMEEND_END", new InitHandler("SPLASH_SUPER2ONRESUMEEND_END",
                true, 33.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        dependPre.add("APP_SUPER2ONCREATEEND_END");
        dependPost.add("APP_SUPER2ONCREATEEND_START");
        asyncStagePre.add("APP_SUPER2ONCREATEEND_START");
        outStages = new ArrayList<>();
        outStages.add("all");
        tasksByName.put("BDFrescoInitTask", new InitHandler("BDFrescoInitTask",
                true, 42.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "com.ss.android.init.tasks.BDFrescoInitTask"));
        dependPre = new ArrayList<>();
        dependPost = new ArrayList<>();
        asyncStagePre = new ArrayList<>();
        // SPLASH_ONRESUME2SUPER_END is put last yet sits mid-chain between
        // SPLASH_SUPER2ONRESUMEEND_START and SPLASH_ONRESUME2SUPER_START; the order of puts need
        // not follow the graph because entries are found by name.
        dependPre.add("SPLASH_SUPER2ONRESUMEEND_START");
        dependPost.add("SPLASH_ONRESUME2SUPER_START");
        asyncStagePre.add("SPLASH_ONRESUME2SUPER_START");
        outStages = new ArrayList<>();
        outStages.add("main");
        tasksByName.put("SPLASH_ONRESUME2SUPER_END", new InitHandler("SPLASH_ONRESUME2SUPER_END",
                true, 35.497513f, outStages,
                dependPre, dependPost, asyncStagePre, "init_shceduler_internal_task"));
    }

}
