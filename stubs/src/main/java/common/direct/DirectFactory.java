/* Stand-in for the product toolkit's DirectFactory: one instance of the class annotated @Direct(name). */
package common.direct;

import common.utils.annotation.Direct;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import java.util.HashMap;
import java.util.Map;

public class DirectFactory {

	private static Map<String, Object> directs;

	public static synchronized Object getDirectInterface(String name) {
		if (directs == null) {
			directs = new HashMap<String, Object>();
			try (ScanResult scan = new ClassGraph().enableAnnotationInfo().acceptPackages("com.ibm", "com.engiweb", "com.crossideas", "common").scan()) {
				for (ClassInfo info : scan.getClassesWithAnnotation(Direct.class.getName())) {
					Class<?> type = info.loadClass();
					directs.put(type.getAnnotation(Direct.class).name(), type.getDeclaredConstructor().newInstance());
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return directs.get(name);
	}
}
