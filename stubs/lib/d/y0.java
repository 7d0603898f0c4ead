// Stand-in for the unidentified interpreter class d.y0 (not served here): a key/value holder of an embedded interpreter.
package d;

import java.util.HashMap;
import java.util.Map;

public class y0 {
    private final Map<String, Object> values = new HashMap<>();

    public y0() {
    }

    public void m(String name, Object value) {
        values.put(name, value);
    }
}
