package app.annotatedtext;

import webswebssw.o0;
import webswebssw.q0;

public class NamedRule extends Range implements ContentElement {
        public PatternRules ruleSet;
        public String name;
        public String description;

        public NamedRule(int index, @o0 String name, @q0 String description) {
                // The rule set is null with this constructor.
                this(index, name, description, null);
        }

        public @o0 String getName() {
                return name;
        }

        public void setName(@o0 String name) {
                this.name = name;
        }

        public void setDescription(@o0 String description) {
                this.description = description;
        }

        public void setRuleSet(@q0 PatternRules ruleSet) {
                this.ruleSet = ruleSet;
        }

        @o0
        @Override
        public NamedRule clone() {
                // The copy gets the same name and description references.
                NamedRule clone = new NamedRule(getStartIndex(), name, description);
                // The constructor leaves an empty range at the start index, so the end must be
                // restored for the copy to span the same range.
                clone.setRange(getStartIndex(), getEndIndex());
                return clone;
        }

        public @q0 PatternRules getRuleSet() {
                return ruleSet;
        }

        public @q0 String getDescription() {
                return description;
        }

        public NamedRule(int index, @o0 String name, @q0 String description, @q0 PatternRules ruleSet) {
                // Starts as an empty range, with start and end both equal to the index.
                super(index);
                this.name = name;
                this.description = description;
                this.ruleSet = ruleSet;
        }
}
