/*
 * Verifies that ModuleService.getService returns each interface's nested EmptyService when no
 * implementation class is found. It also checks that the empty ad service still carries an
 * Application after init. The init call here repeats one the Application already made in this
 * process.
 */
package com.xm.ark.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleServiceTest {

    /**
     * The implementation class names are hidden strings, so every service falls back to the empty
     * implementation its interface declares; all of them are initialised with the application.
     */
    @Test
    public void initFallsBackToEachInterfacesEmptyService() {
        ModuleService.init(RuntimeEnvironment.getApplication());

        // the Application's SDK init ran ModuleService.init already (once per process: statics outlive
        // a test's Application), so the services hold the first Application
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        assertTrue(adService instanceof IModuleSceneAdService.EmptyService);
        // Only non-null is asserted, not identity with this test's Application, because the
        // services keep the first Application of the process.
        assertNotNull(adService.getApplication());
        // The empty ad service reports its scene ad params as empty and the android-id switch as
        // off.
        assertTrue(adService.isSceneAdParamEmpty());
        assertFalse(adService.isDisableAndroidId());

        // The remaining services are checked by type alone; ISdkConfigService is checked by its
        // city answer instead.
        assertTrue(ModuleService.getService(ISupportService.class) instanceof ISupportService.EmptyService);
        assertTrue(ModuleService.getService(IUserService.class) instanceof IUserService.EmptyService);
        assertTrue(ModuleService.getService(IInnerBuyService.class) instanceof IInnerBuyService.EmptyService);
        assertEquals("", ModuleService.getService(ISdkConfigService.class).getCity());
    }
}
