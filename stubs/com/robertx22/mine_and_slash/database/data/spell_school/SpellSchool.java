// Stand-in for the filtered mod's spell school (that mod is not served by any registry here).
package com.robertx22.mine_and_slash.database.data.spell_school;

public class SpellSchool {
    private final String id;

    public SpellSchool(String id) {
        this.id = id;
    }

    public String GUID() {
        return id;
    }
}
