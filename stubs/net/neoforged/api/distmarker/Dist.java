// Stand-in for NeoForge's side marker (the loader is not available here).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
