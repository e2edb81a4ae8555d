/*
 * Registers this mod's configuration screen with the mod loader entirely through reflection, so
 * the code needs none of the loader's config-screen classes at compile time. register finds the
 * mod container, builds a factory that yields a ClientConfigScreen for a parent screen, and passes
 * both to registerPoint. registerPoint then picks whichever registerExtensionPoint overload the
 * container exposes. Any reflective failure surfaces as a single IllegalStateException.
 */
package sydefen.commandicons;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;

public final class LoaderConfigIntegration {

    private LoaderConfigIntegration() {}

    /**
     * The first lookup asks the loading context for its currently active container, so this should
     * be called while the mod is being loaded.
     */
    public static void register() {
        try {
            String base = "net.minecraftforge";
            Object container;
            try {
                Class<?> contextClass = Class.forName(base + ".fml.ModLoadingContext");
                Object context = contextClass.getMethod("get").invoke(null);
                container = contextClass.getMethod("getActiveContainer").invoke(context);
            } catch (ReflectiveOperationException forgeMissing) {
                Class<?> modListClass = Class.forName(base + ".fml.ModList");
                Object modList = modListClass.getMethod("get").invoke(null);
                Object found = modListClass.getMethod("getModContainerById", String.class)
                        .invoke(modList, "commandicons");
                container = ((Optional<?>) found).get();
            }

            if (base.equals("net.minecraftforge")) {
                Class<?> factoryType = Class.forName(
                        "net.minecraftforge.client.ConfigScreenHandler$ConfigScreenFactory");
                // The first argument is ignored; only the parent screen is passed on to
                // ClientConfigScreen.
                BiFunction<Object, Screen, Screen> factory =
                        (minecraft, parent) -> new ClientConfigScreen(parent);
                Object point = factoryType.getConstructor(BiFunction.class).newInstance(factory);
                registerPoint(container, factoryType, point);
            } else {
                Class<?> factoryType = Class.forName(
                        "net.neoforged.neoforge.client.gui.IConfigScreenFactory");
                Object point = Proxy.newProxyInstance(factoryType.getClassLoader(),
                        new Class<?>[] {factoryType}, (proxy, method, args) -> {
                            if (method.getName().equals("createScreen")) {
                                return new ClientConfigScreen((Screen) args[args.length - 1]);
                            }
                            if (method.getName().equals("toString")) {
                                return "Command Icons configuration factory";
                            }
                            if (method.getName().equals("hashCode")) {
                                return System.identityHashCode(proxy);
                            }
                            if (method.getName().equals("equals")) {
                                return proxy == args[0];
                            }
                            return null;
                        });
                registerPoint(container, factoryType, point);
            }
        } catch (Exception e) {
            // The cause is wrapped in an unchecked exception so it propagates to the caller
            // without a throws clause.
            throw new IllegalStateException("Command Icons: could not register Config screen", e);
        }
    }

    private static void registerPoint(Object container, Class<?> pointType, Object point)
            throws Exception {
        // Candidates are tried in getMethods order, and the first compatible overload wins.
        for (Method method : container.getClass().getMethods()) {
            if (!method.getName().equals("registerExtensionPoint") || method.getParameterCount() != 2
                    || method.getParameterTypes()[0] != Class.class) {
                continue;
            }
            Class<?> second = method.getParameterTypes()[1];
            // An overload taking a Supplier gets a lambda that returns the same factory object on
            // every call.
            if (Supplier.class.isAssignableFrom(second)) {
                method.invoke(container, pointType, (Supplier<Object>) () -> point);
                return;
            }
            // Otherwise the factory is passed directly, but only if it fits the parameter type;
            // overloads it doesn't fit are skipped.
            if (second.isInstance(point)) {
                method.invoke(container, pointType, point);
                return;
            }
        }
        throw new NoSuchMethodException("ModContainer.registerExtensionPoint");
    }
}
