/*
 * A Range that also carries a required name, an optional description and an optional PatternRules
 * reference. Every constructor starts it as an empty range at one index, with start and end both
 * set to that index. clone keeps both indices and shares the same field references.
 */
package app.annotatedtext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NamedRule extends Range implements ContentElement {
        public PatternRules ruleSet;
        public String name;
        public String description;

        /**
         * Delegates to the four-argument constructor with no rule set.
         */
        public NamedRule(int index, @NonNull String name, @Nullable String description) {
                this(index, name, description, null);
        }

        public @NonNull String getName() {
                return name;
        }

        public void setName(@NonNull String name) {
                this.name = name;
        }

        public void setDescription(@NonNull String description) {
                this.description = description;
        }

        public void setRuleSet(@Nullable PatternRules ruleSet) {
                this.ruleSet = ruleSet;
        }

        @NonNull
        @Override
        public NamedRule clone() {
                // The copy gets the same name, description and rule set references.
                NamedRule clone = new NamedRule(getStartIndex(), name, description, ruleSet);
                // The constructor sets end equal to start, so without this call the clone would
                // lose the original end index.
                clone.setRange(getStartIndex(), getEndIndex());
                return clone;
        }

        public @Nullable PatternRules getRuleSet() {
                return ruleSet;
        }

        public @Nullable String getDescription() {
                return description;
        }

        public NamedRule(int index, @NonNull String name, @Nullable String description, @Nullable PatternRules ruleSet) {
                super(index);
                this.name = name;
                this.description = description;
                this.ruleSet = ruleSet;
        }
}
