// Stand-in for the push SDK's manifest check: what a channel needs of one manifest component (its
// class, process, guarding permission and the actions its intent filters take).
package sdk.common.push.manifest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComponentSpec {
    public final String name;
    public final String process;
    public final String permission;
    public final List<IntentFilterSpec> intentFilters;

    private ComponentSpec(ComponentSpecBuilder builder) {
        this.name = builder.name;
        this.process = builder.process;
        this.permission = builder.permission;
        this.intentFilters = Collections.unmodifiableList(new ArrayList<>(builder.intentFilters));
    }

    /** The actions one intent filter of the component must take. */
    public static final class IntentFilterSpec {
        public final List<String> actions;

        public IntentFilterSpec(List<String> actions) {
            this.actions = actions;
        }
    }

    public static final class ComponentSpecBuilder {
        private final String name;
        private String process;
        private String permission;
        private final List<IntentFilterSpec> intentFilters = new ArrayList<>();

        private ComponentSpecBuilder(String name) {
            this.name = name;
        }

        public static ComponentSpecBuilder create(String name) {
            return new ComponentSpecBuilder(name);
        }

        public ComponentSpecBuilder setProcess(String process) {
            this.process = process;
            return this;
        }

        public ComponentSpecBuilder setPermission(String permission) {
            this.permission = permission;
            return this;
        }

        public ComponentSpecBuilder addIntentFilter(IntentFilterSpec filter) {
            intentFilters.add(filter);
            return this;
        }

        public ComponentSpec build() {
            return new ComponentSpec(this);
        }
    }
}
