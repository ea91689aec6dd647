package cn.belrivel.foods;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The device's part: the installed app's dex, which ARouter reads to find its route classes. Under
 * Robolectric there is no dex, so it lists the classes that the build compiled and unpacked (the output
 * folder that holds BuildConfig), which is what the app's dex holds on a device.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        String marker = "cn/belrivel/foods/BuildConfig.class";
        // Throws if BuildConfig is not on the class path as a file in a folder, since getResource
        // then returns null.
        String path = ShadowDexFile.class.getClassLoader().getResource(marker).getPath();
        // For example ".../classes/cn/belrivel/foods/BuildConfig.class" gives the root
        // ".../classes/".
        File root = new File(path.substring(0, path.length() - marker.length()));
        List<String> names = new ArrayList<>();
        collect(root, "", names);
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Dots join folder names into package names, e.g. "cn.belrivel.foods.".
                collect(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                // Six is the length of ".class".
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }
}
