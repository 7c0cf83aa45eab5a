/*
 * Holds a regex Pattern, an enabled flag and a list of Annotation rules as public fields, with
 * getters and setters for the pattern and the list.
 */
package app.annotatedtext;

import java.util.List;
import java.util.regex.Pattern;

public class PatternRules {

    public Pattern       pattern;
    public boolean       enabled;
    public List<Annotation> rules;

    public List<Annotation> getRules() {
        return rules;
    }
    public Pattern getPattern() {
        return pattern;
    }

    public void setRules(List<Annotation> rules){
        this.rules = rules;
    }

    public void setPattern(Pattern pattern){
        this.pattern = pattern;
    }

}
