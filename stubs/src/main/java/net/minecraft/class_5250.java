package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's MutableText: a literal, its style and the texts appended to it. style and
 * describe are the stand-in's own, for the console and tests.
 */
public final class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal) {
        this.literal = literal;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_10977(formatting));
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    public class_2583 style() {
        return style;
    }

    /** The text as the console prints it: a part that opens a link is followed by its URL in brackets. */
    public String describe() {
        StringBuilder text = new StringBuilder(literal);
        if (style.clickEvent() != null) {
            text.append(" [").append(style.clickEvent().value()).append(']');
        }
        siblings.forEach(sibling -> text.append(sibling instanceof class_5250 part ? part.describe() : sibling.getString()));
        return text.toString();
    }
}
