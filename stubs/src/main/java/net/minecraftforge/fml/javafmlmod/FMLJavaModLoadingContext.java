// Stand-in for Forge (stubs/, not Forge's code): what the @Mod class is constructed with.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public class FMLJavaModLoadingContext {
    private final BusGroup modBusGroup;

    public FMLJavaModLoadingContext(BusGroup modBusGroup) {
        this.modBusGroup = modBusGroup;
    }

    public BusGroup getModBusGroup() {
        return modBusGroup;
    }
}
