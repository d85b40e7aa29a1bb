package ru.midavel

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.midavel.activity.MainActivity
import java.io.File

/**
 * Every layout of the app inflates in the app's theme, and each ButterKnife binding finds the views it
 * requires in one of the layouts its target class names.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflatesWithTheViewsItsBindingsRequire() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        val failures = mutableListOf<String>()
        val own = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.toSet()
        val inflated = R.layout::class.java.fields.filter { it.name in own }.associate { field ->
            field.name to runCatching { inflater.inflate(field.getInt(null), parent, false) }
                .onFailure { failures += "layout ${field.name}: $it" }.getOrNull()
        }
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val allocate = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
        val sources = File("src/main/java")
        val allSources = sources.walk().filter { it.name.endsWith(".kt") || it.name.endsWith(".java") }.toList()
        var bound = 0
        sources.walk().filter { it.name.endsWith("_ViewBinding.java") }.forEach { bindingFile ->
            val base = bindingFile.name.removeSuffix("_ViewBinding.java")
            val packageName = bindingFile.parentFile.relativeTo(sources).path.replace(File.separatorChar, '.')
            // The layouts that the target class and its superclasses name.
            val layouts = generateSequence(Class.forName("$packageName.$base") as Class<*>?) { it.superclass }
                .flatMap { c -> listOf("kt", "java").map { File(sources, c.name.replace('.', '/') + ".$it") } }
                .filter { it.exists() }
                .plus(allSources.filter { it.parentFile == bindingFile.parentFile && it.readText().contains("$base(") }) // where it is made
                .flatMap { Regex("""R\.layout\.(\w+)""").findAll(it.readText()).map { m -> m.groupValues[1] } }.toSet()
            val bindingClass = Class.forName("$packageName.${base}_ViewBinding")
            if (java.lang.reflect.Modifier.isAbstract(Class.forName("$packageName.$base").modifiers)) return@forEach
            val constructor = bindingClass.constructors.firstOrNull { it.parameterTypes.size == 2 && it.parameterTypes[1] == View::class.java }
                ?: return@forEach
            // The class's own layout is one of those it names (the others are its items or spinners).
            val errors = layouts.mapNotNull { layout ->
                val view = inflated[layout] ?: return@mapNotNull null
                runCatching { constructor.newInstance(allocate.invoke(unsafe, constructor.parameterTypes[0]), view) }
                    .exceptionOrNull()?.let { "$layout: ${it.cause ?: it}" }
            }
            // A screen may be a frame with its content added inside: then all its layouts together.
            val together = FrameLayout(activity).apply {
                layouts.forEach { layout -> runCatching { addView(inflater.inflate(R.layout::class.java.getField(layout).getInt(null), this, false)) } }
            }
            val boundTogether = errors.isEmpty() ||
                runCatching { constructor.newInstance(allocate.invoke(unsafe, constructor.parameterTypes[0]), together) }.isSuccess
            if (errors.size == layouts.count { inflated[it] != null } && !boundTogether) failures += "binding $base: $errors" else bound++
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue("bindings checked: $bound", bound > 50)
    }
}
