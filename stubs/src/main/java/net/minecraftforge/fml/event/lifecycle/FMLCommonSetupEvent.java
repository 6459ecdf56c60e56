// Stand-in for the mod loader's FMLCommonSetupEvent, posted on each mod's own bus.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
