/*
 * Gson TypeToken that captures the full generic type ArrayList<HashMap<String, String>> at
 * runtime.
 */
package app.update;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class MapListTypeToken extends TypeToken<ArrayList<HashMap<String, String>>> {}
