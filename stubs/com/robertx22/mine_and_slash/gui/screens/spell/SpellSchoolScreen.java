// Stand-in for the filtered mod's spell-school screen (that mod is not served by any registry
// here): pages through its schools.
package com.robertx22.mine_and_slash.gui.screens.spell;

import com.robertx22.mine_and_slash.database.data.spell_school.SpellSchool;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;

public class SpellSchoolScreen extends Screen {
    public List<SpellSchool> schoolsInOrder;
    public int maxIndex;
    public int currentIndex;
    /** The school the screen shows; null when it has none. */
    public SpellSchool shown;

    public SpellSchoolScreen(List<SpellSchool> schools) {
        schoolsInOrder = new ArrayList<>(schools);
        maxIndex = schools.size() - 1;
    }

    @Override
    public void m_7856_() {
        shown = schoolsInOrder.isEmpty() ? null : schoolsInOrder.get(currentIndex);
    }
}
