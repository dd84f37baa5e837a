/*
 * Stand-in for the legacy mcpack library, which no registry serves: it writes the JSON text that
 * McpackUtil packs, as the com.baidu.gson stand-in writes it.
 */
package com.baidu.mcpacklegacy;

import com.baidu.gson.JsonCompactFormatter;

public class McpackJsonFormatter extends JsonCompactFormatter {

    public McpackJsonFormatter() {
        super(false);
    }
}
