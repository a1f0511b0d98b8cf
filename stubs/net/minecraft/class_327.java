// Stand-in for the game's text renderer: the stand-in draw context prints texts, so it holds nothing.
package net.minecraft;

public class class_327 {}
