// Stand-in for the filtered mod's ascendancy tree screen (that mod is not served by any registry
// here): its tree holds the perk data, lines of comma-separated perk ids.
package com.robertx22.mine_and_slash.gui.screens.skill_tree;

import net.minecraft.client.gui.screens.Screen;

public class AscendancyTree extends Screen {
    private final TalentTree tree;

    public AscendancyTree(String perks) {
        tree = new TalentTree(perks);
    }

    public String getPerks() {
        return tree.perks;
    }

    public static class TalentTree {
        private String perks;

        public TalentTree(String perks) {
            this.perks = perks;
        }
    }
}
