// Stand-in for NeoForge's registration event (the loader is not available here): the loader posts it on the
// mod bus, and each attached DeferredRegister binds its holders then.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/**
 * Empty here; NeoForge's event names the registry being filled.
 */
public class RegisterEvent extends Event {
}
