// Stand-in for Minecraft's mutable chat component; translations come from the language files.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String literal;
    public final String key;
    private final Object[] args;
    public Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; } // withStyle

    @Override
    public String getString() {
        // Uses String.format; Minecraft parses only %s and %n$s placeholders.
        return literal != null ? literal : String.format(standin.Language.get(key), args);
    }

    @Override public String toString() { return getString(); }
}
