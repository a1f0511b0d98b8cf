/*
 * Supplies Mod Menu's config screen; the constructor reference receives the parent screen, which
 * ResourcePackSwitcherScreen returns to when closed.
 */
package com.priremex;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ResourcePackSwitcherScreen::new;
    }
}
