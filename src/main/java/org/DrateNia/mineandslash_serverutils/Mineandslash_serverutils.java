/*
 * Sets up the mod when Forge loads it. Common setup on the mod event bus loads the class filter
 * config and then registers the network packets. The instance also subscribes itself to the Forge
 * game bus, so it can register the class filter command and push filter data to each player who
 * joins.
 */
package org.DrateNia.mineandslash_serverutils;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.DrateNia.mineandslash_serverutils.commands.ClassFilterCommand;
import org.DrateNia.mineandslash_serverutils.config.ClassFilterConfig;
import org.DrateNia.mineandslash_serverutils.network.NetworkHandler;
import org.slf4j.Logger;

/**
 * Main mod class for Mine and Slash Server Utils
 */
@Mod(Mineandslash_serverutils.MODID)
public class Mineandslash_serverutils {
    public static final String MODID = "mineandslash_serverutils";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Mineandslash_serverutils() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // Registering the instance, not the class, is what lets the non-static @SubscribeEvent
        // methods below receive game events. commonSetup listens on the mod bus instead, so it is
        // attached separately above.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Initializing Mine and Slash Server Utils");

        // Load config
        ClassFilterConfig.load();

        // Register network packets
        NetworkHandler.registerPackets();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        LOGGER.info("Registering commands");
        // Registered each time the game builds its commands, at server start and on every data
        // reload, so the command outlives a reload.
        ClassFilterCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The join event carries a general entity, and only a ServerPlayer gets the sync; for any
        // other entity nothing is sent.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            LOGGER.debug("Syncing class filter data to player: {}", serverPlayer.m_7755_().getString());
            NetworkHandler.syncToPlayer(serverPlayer);
        }
    }

}
