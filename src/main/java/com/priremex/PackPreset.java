/*
 * Immutable record pairing a preset name and key code with a list of pack names.
 */
package com.priremex;

import java.util.List;

public record PackPreset(String name, int keyCode, List<String> packNames) {}
