// Stand-in for the recruiting questionnaire pages of the app's portal (recruit_questionnaire_url,
// www.portal.example/questionnaire/recruit/{id}), answered by StubServer. The page's submission
// (POST, form fields begin_time and end_time: the test-time window chosen in the app, 0 and 0 for
// any time) enlists the signed-in user: the research's record becomes 2 (applied, waiting) and
// the window is kept under "applications".
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class QuestionnaireRoutes {
    static final String PREFIX = "/questionnaire/recruit/";

    private QuestionnaireRoutes() {
    }

    static JsonObject submit(String researchId, Map<String, String> form, JsonObject user, Map<String, JsonObject> researches) {
        JsonObject reply = new JsonObject();
        if (!researches.containsKey(researchId)) {
            reply.addProperty("message", "该测试不存在");
            return reply;
        }
        JsonObject window = new JsonObject();
        window.addProperty("begin_time", parse(form.get("begin_time")));
        window.addProperty("end_time", parse(form.get("end_time")));
        if (!user.has("applications")) {
            user.add("applications", new JsonObject());
        }
        user.getAsJsonObject("applications").add(researchId, window);
        user.getAsJsonObject("records").addProperty(researchId, 2);
        reply.addProperty("message", "success");
        return reply;
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
