/*
 * Registers an operator-only command tree that edits the class and ascendancy filters held in
 * ClassFilterConfig and reports back to the caller. Each executing branch reads the type argument
 * and maps it to a FilterType through parseFilterType. It then calls the matching config method,
 * sends feedback and, for changes, pushes state out through NetworkHandler. Every handler catches
 * any Exception from its body and turns it into an error reply with result 0.
 */
package org.DrateNia.mineandslash_serverutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.DrateNia.mineandslash_serverutils.config.ClassFilterConfig;
import org.DrateNia.mineandslash_serverutils.network.NetworkHandler;

public class ClassFilterCommand {
    /**
     * Offers only the two words parseFilterType accepts; suggestions do not restrict input, so any
     * other word still reaches the handlers and is rejected there.
     */
    private static final SuggestionProvider<CommandSourceStack> FILTER_TYPE_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82967_(
                    new String[]{"class", "ascendancy"}, builder);

    /**
     * Builds mas <type> followed by add/remove <id>, grant/revoke <player> <id>, or list; because
     * type sits above every action, each handler can read it by the name "type".
     * StringArgumentType.string() takes one word or a quoted string, so an id containing spaces
     * must be quoted.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("mas")  // Main command root
                .requires(source -> source.m_6761_(2)) // Requires operator permission level 2
                .then(Commands.m_82129_("type", StringArgumentType.string())
                        .suggests(FILTER_TYPE_SUGGESTIONS)
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("id", StringArgumentType.string())
                                        .executes(ClassFilterCommand::addFiltered)))
                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("id", StringArgumentType.string())
                                        .executes(ClassFilterCommand::removeFiltered)))
                        .then(Commands.m_82127_("grant")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                                .executes(ClassFilterCommand::grantPlayerAccess))))
                        .then(Commands.m_82127_("revoke")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                                .executes(ClassFilterCommand::revokePlayerAccess))))
                        .then(Commands.m_82127_("list")
                                .executes(ClassFilterCommand::listFiltered))));
    }

    /**
     * Matching is case-insensitive, so "Class" works, while callers echo the original spelling in
     * their messages. Any other value throws IllegalArgumentException, and the handlers' catch
     * blocks turn its message into the reply.
     */
    private static ClassFilterConfig.FilterType parseFilterType(String typeStr) throws CommandSyntaxException {
        return switch (typeStr.toLowerCase()) {
            case "class" -> ClassFilterConfig.FilterType.CLASS;
            case "ascendancy" -> ClassFilterConfig.FilterType.ASCENDANCY;
            default -> throw new IllegalArgumentException("Invalid filter type: " + typeStr +
                    ". Use 'class' or 'ascendancy'");
        };
    }

    private static int addFiltered(CommandContext<CommandSourceStack> context) {
        try {
            String typeStr = StringArgumentType.getString(context, "type");
            String id = StringArgumentType.getString(context, "id");
            ClassFilterConfig.FilterType type = parseFilterType(typeStr);

            // No default branch is needed because FilterType has exactly two constants and both
            // are handled.
            switch (type) {
                case CLASS -> ClassFilterConfig.addFilteredClass(id);
                case ASCENDANCY -> ClassFilterConfig.addFilteredAscendancy(id);
            }

            // Feedback is sent only after the config call returns, and that call has already saved
            // the file. Adding an id that is already listed still reports success, since the Set
            // ignores the duplicate.
            context.getSource().m_288197_(
                    () -> Component.m_237113_("Added " + typeStr + " '" + id + "' to filter list"),
                    true
            );
            // Filter lists apply to every player, so the new state goes to all of them. If this
            // sync throws, the change is already saved and announced, yet the catch still sends an
            // error and returns 0.
            NetworkHandler.syncToAllPlayers();
            // Brigadier takes the int as the command result: 1 here on success, 0 from the catch
            // on failure.
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
            return 0;
        }
    }

    private static int removeFiltered(CommandContext<CommandSourceStack> context) {
        try {
            String typeStr = StringArgumentType.getString(context, "type");
            String id = StringArgumentType.getString(context, "id");
            ClassFilterConfig.FilterType type = parseFilterType(typeStr);

            // Removing an id that is not listed leaves the set unchanged but still saves and
            // reports success.
            switch (type) {
                case CLASS -> ClassFilterConfig.removeFilteredClass(id);
                case ASCENDANCY -> ClassFilterConfig.removeFilteredAscendancy(id);
            }

            context.getSource().m_288197_(
                    () -> Component.m_237113_("Removed " + typeStr + " '" + id + "' from filter list"),
                    true
            );
            NetworkHandler.syncToAllPlayers();
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
            return 0;
        }
    }

    private static int grantPlayerAccess(CommandContext<CommandSourceStack> context)
            throws CommandSyntaxException {
        try {
            String typeStr = StringArgumentType.getString(context, "type");
            // All three arguments are read before parseFilterType runs, so a failure from any of
            // them lands in the same catch.
            ServerPlayer player = EntityArgument.m_91474_(context, "player");
            String id = StringArgumentType.getString(context, "id");
            ClassFilterConfig.FilterType type = parseFilterType(typeStr);

            switch (type) {
                // Access is stored under the player's UUID, and granting does not check whether
                // the id is filtered. A grant for an unfiltered id has no visible effect until
                // that id is filtered.
                case CLASS -> ClassFilterConfig.grantPlayerClassAccess(player.m_20148_(), id);
                case ASCENDANCY -> ClassFilterConfig.grantPlayerAscendancyAccess(player.m_20148_(), id);
            }

            context.getSource().m_288197_(
                    () -> Component.m_237113_("Granted " + player.m_7755_().getString() +
                            " access to " + typeStr + " '" + id + "'"),
                    true
            );
            // Only the target player's permission entry changed, so only that player is resynced.
            NetworkHandler.syncToPlayer(player);
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
            return 0;
        }
    }

    private static int revokePlayerAccess(CommandContext<CommandSourceStack> context)
            throws CommandSyntaxException {
        try {
            String typeStr = StringArgumentType.getString(context, "type");
            ServerPlayer player = EntityArgument.m_91474_(context, "player");
            String id = StringArgumentType.getString(context, "id");
            ClassFilterConfig.FilterType type = parseFilterType(typeStr);

            switch (type) {
                // Revoking an id the player was never granted leaves the config unchanged and
                // unsaved, yet still reports success.
                case CLASS -> ClassFilterConfig.revokePlayerClassAccess(player.m_20148_(), id);
                case ASCENDANCY -> ClassFilterConfig.revokePlayerAscendancyAccess(player.m_20148_(), id);
            }

            context.getSource().m_288197_(
                    () -> Component.m_237113_("Revoked " + player.m_7755_().getString() +
                            "'s access to " + typeStr + " '" + id + "'"),
                    true
            );
            NetworkHandler.syncToPlayer(player);
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
            return 0;
        }
    }

    private static int listFiltered(CommandContext<CommandSourceStack> context) {
        try {
            String typeStr = StringArgumentType.getString(context, "type");
            ClassFilterConfig.FilterType type = parseFilterType(typeStr);

            // Both getters return copies, so the join below walks a snapshot that later edits
            // cannot change.
            Set<String> filteredItems = switch (type) {
                case CLASS -> ClassFilterConfig.getFilteredClasses();
                case ASCENDANCY -> ClassFilterConfig.getFilteredAscendancies();
            };

            // An empty set gets its own message rather than a bare "Filtered ...: " line.
            if (filteredItems.isEmpty()) {
                context.getSource().m_288197_(
                        () -> Component.m_237113_("No " + typeStr + "s are currently filtered"),
                        false
                );
            } else {
                context.getSource().m_288197_(
                        () -> Component.m_237113_("Filtered " + typeStr + "s: " +
                                String.join(", ", filteredItems)),
                        false
                );
            }
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
            return 0;
        }
    }
}
