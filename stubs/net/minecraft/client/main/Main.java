// Stand-in for the game's start (the game is not served by any registry here): the client of a
// single-player game with its own server. It loads the mod that META-INF/mods.toml names, logs the
// named players in (the first is this client's player and an operator) and plays the lines of
// standard input: "/cmd" or "name /cmd" runs a command, "tab /partial" lists completions,
// "spells id..." and "ascendancy data" (lines split by |) open those screens, "reload" reloads the
// server's data.
package net.minecraft.client.main;

import com.robertx22.mine_and_slash.database.data.spell_school.SpellSchool;
import com.robertx22.mine_and_slash.gui.screens.skill_tree.AscendancyTree;
import com.robertx22.mine_and_slash.gui.screens.spell.SpellSchoolScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        server.start();
        Minecraft client = Minecraft.getInstance();
        client.playerName = args[0];
        Map<String, ServerPlayer> players = new HashMap<>();
        for (String name : args) {
            players.put(name, server.login(name, name.equals(args[0]) ? 4 : 0));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            if (words[0].startsWith("/") || words.length == 2 && words[1].startsWith("/") && players.containsKey(words[0])) {
                ServerPlayer player = players.get(words[0].startsWith("/") ? args[0] : words[0]);
                server.m_129892_().performCommand(player, line.substring(line.indexOf('/') + 1)).forEach(System.out::println);
            } else if (words[0].equals("tab")) {
                System.out.println(server.m_129892_().m_82094_().getCompletionSuggestions(
                        words[1].substring(1), new CommandSourceStack(players.get(args[0]))));
            } else if (words[0].equals("spells")) {
                SpellSchoolScreen screen = new SpellSchoolScreen(Arrays.stream(words[1].split(" ")).map(SpellSchool::new).toList());
                System.out.println(client.setScreen(screen)
                        ? "spells: " + screen.schoolsInOrder.stream().map(SpellSchool::GUID).toList() + " maxIndex " + screen.maxIndex
                        : "spells: not opened");
            } else if (words[0].equals("ascendancy")) {
                AscendancyTree screen = new AscendancyTree(words[1].replace('|', '\n'));
                System.out.println(client.setScreen(screen)
                        ? "ascendancy: " + screen.getPerks().strip().replace('\n', '|')
                        : "ascendancy: not opened");
            } else if (words[0].equals("reload")) {
                server.reloadResources();
            }
        }
        server.stop();
    }
}
