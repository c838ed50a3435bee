// Stand-in for the Minecraft 1.8 server's IChatBaseComponent: chat text read from its JSON form.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IChatBaseComponent {
    /** The whole text, this component's and its siblings', without formatting. */
    String c();

    IChatBaseComponent addSibling(IChatBaseComponent component);

    class ChatSerializer {
        /** Reads chat JSON leniently (single quotes and bare words allowed); malformed text throws. */
        public static IChatBaseComponent a(String json) {
            Reader r = new Reader(json);
            Object value = r.value();
            r.skip();
            if (r.pos < json.length()) {
                throw r.error();
            }
            return component(value);
        }

        @SuppressWarnings("unchecked")
        private static IChatBaseComponent component(Object value) {
            if (value instanceof List) {
                List<Object> list = (List<Object>) value;
                if (list.isEmpty()) {
                    throw new IllegalArgumentException("Unexpected empty array of components");
                }
                IChatBaseComponent first = component(list.get(0));
                for (Object o : list.subList(1, list.size())) {
                    first.addSibling(component(o));
                }
                return first;
            }
            if (!(value instanceof Map)) {
                return new ChatComponentText(String.valueOf(value));
            }
            Map<String, Object> map = (Map<String, Object>) value;
            // A translate key becomes plain text here and any with arguments are dropped, whereas
            // the server builds a translated message from them.
            Object text = map.containsKey("text") ? map.get("text") : map.get("translate");
            if (text == null) {
                throw new IllegalArgumentException("Don't know how to turn " + value + " into a Component");
            }
            IChatBaseComponent c = new ChatComponentText(String.valueOf(text));
            // Style keys such as color or bold are never read here, so each component keeps only
            // its text, unlike the server's serializer.
            if (map.get("extra") instanceof List) {
                for (Object o : (List<Object>) map.get("extra")) {
                    c.addSibling(component(o));
                }
            }
            return c;
        }

        private static final class Reader {
            private final String s;
            private int pos;

            Reader(String s) {
                this.s = s;
            }

            IllegalArgumentException error() {
                return new IllegalArgumentException("Malformed JSON at column " + (pos + 1) + ": " + s);
            }

            void skip() {
                while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                    pos++;
                }
            }

            Object value() {
                skip();
                if (pos >= s.length()) {
                    throw error();
                }
                char c = s.charAt(pos);
                if (c == '{') {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    pos++;
                    skip();
                    if (pos < s.length() && s.charAt(pos) == '}') {
                        pos++;
                        return map;
                    }
                    do {
                        String key = String.valueOf(value());
                        skip();
                        expect(':');
                        map.put(key, value());
                        skip();
                    } while (more('}'));
                    return map;
                }
                if (c == '[') {
                    List<Object> list = new ArrayList<Object>();
                    pos++;
                    skip();
                    if (pos < s.length() && s.charAt(pos) == ']') {
                        pos++;
                        return list;
                    }
                    do {
                        list.add(value());
                        skip();
                    } while (more(']'));
                    return list;
                }
                if (c == '"' || c == '\'') {
                    StringBuilder b = new StringBuilder();
                    for (pos++; pos < s.length() && s.charAt(pos) != c; pos++) {
                        char ch = s.charAt(pos);
                        if (ch == '\\' && ++pos < s.length()) {
                            ch = s.charAt(pos);
                            if (ch == 'u' && pos + 4 < s.length()) {
                                ch = (char) Integer.parseInt(s.substring(pos + 1, pos + 5), 16);
                                pos += 4;
                            } else if (ch == 'n') {
                                ch = '\n';
                            } else if (ch == 't') {
                                ch = '\t';
                            }
                        }
                        b.append(ch);
                    }
                    expect(c);
                    return b.toString();
                }
                int start = pos;
                while (pos < s.length() && ",:{}[] \t\r\n'\"".indexOf(s.charAt(pos)) < 0) {
                    pos++;
                }
                if (start == pos) {
                    throw error();
                }
                return s.substring(start, pos);
            }

            private void expect(char c) {
                if (pos >= s.length() || s.charAt(pos) != c) {
                    throw error();
                }
                pos++;
            }

            private boolean more(char close) {
                if (pos < s.length() && s.charAt(pos) == ',') {
                    pos++;
                    return true;
                }
                expect(close);
                return false;
            }
        }
    }
}
