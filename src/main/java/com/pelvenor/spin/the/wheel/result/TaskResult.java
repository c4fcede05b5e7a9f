/*
 * Immutable pair of a result string and a parameter map, both stored exactly as passed; the map is
 * not copied and may be null.
 */
package com.pelvenor.spin.the.wheel.result;

import java.util.Map;

/**
 * What a result task reports: its result and optional extra parameters.
 */
public class TaskResult {
    private final String result;
    private final Map<String, String> parameters;

    public TaskResult(String result, Map<String, String> parameters) {
        this.result = result;
        this.parameters = parameters;
    }

    public String getResult() {
        return result;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
