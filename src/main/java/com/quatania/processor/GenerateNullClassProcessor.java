/*
 * For each class marked with GenerateNullClass, collects its overridable public or protected
 * instance methods and builds, as text, a subclass named "Null" plus the class name in the same
 * package. The subclass repeats the constructors and overrides every collected method with an
 * empty body or a default return value. process finds the classes and gathers constructors and
 * methods, generateNullClass renders them into one string, and the Filer writes the result as a
 * new source file.
 */
package com.quatania.processor;

import com.quatania.annotation.GenerateNullClass;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.tools.JavaFileObject;

@SupportedAnnotationTypes(
	"com.quatania.annotation.GenerateNullClass"
)
@SupportedSourceVersion(SourceVersion.RELEASE_17)
public class GenerateNullClassProcessor extends AbstractProcessor {

	private static final String NULL_PREFIX = "Null";

	@Override
	public boolean process(
		Set<? extends TypeElement> annotations, RoundEnvironment roundEnv
	) {
		for (
			Element element :
			roundEnv.getElementsAnnotatedWith(GenerateNullClass.class)
		) {
			// Interfaces, enums and other kinds that carry the annotation are skipped without any
			// message.
			if (element.getKind() == ElementKind.CLASS) {
				TypeElement eq = (TypeElement)element;

				List<ExecutableElement> methods = new ArrayList<>();

				for (Element subElement : eq.getEnclosedElements()) {
					// Static and final methods cannot be overridden, and private or package-private
					// ones are left out, so only non-final public or protected instance methods get
					// empty bodies.
					if ((subElement.getKind() == ElementKind.METHOD) &&
					    !subElement.getModifiers()
							.contains(Modifier.STATIC) &&
					    !subElement.getModifiers().contains(Modifier.FINAL) &&
					    (subElement.getModifiers().contains(Modifier.PUBLIC) ||
							 subElement.getModifiers().contains(
							     Modifier.PROTECTED
					    ))) {
						methods.add((ExecutableElement)subElement);
					}
				}
				// A class with no qualifying methods gets no generated class at all.
				if (!methods.isEmpty()) {
					// Every collected method was enclosed by eq, so this is always the annotated
					// class itself.
					TypeElement enclosingClass =
						(TypeElement)methods.stream().findAny().get().getEnclosingElement();	 // annotated element

					String packageName = processingEnv.getElementUtils()
											 .getPackageOf(enclosingClass)
											 .toString();
					String simpleName = enclosingClass.getSimpleName().toString();
					List<? extends Element> constructors =
						enclosingClass.getEnclosedElements()
							.stream()
							.filter(
								x -> x.getKind() == ElementKind.CONSTRUCTOR
							)
							.toList();
					// True exactly when the class declares one constructor and it takes no
					// parameters.
					boolean hasPublicConstructorNoArgs =
						constructors.size() == 1 &&
						((ExecutableElement)constructors.get(0))
							.getParameters()
							.isEmpty();

					generateNullClass(
						packageName,
						simpleName,
						methods,
						hasPublicConstructorNoArgs,
						constructors
					);
				}
			}
		}
		// Returning false leaves the annotation unclaimed, so other processors still receive it.
		return false;
	}

	private void generateNullClass(
		String packageName,
		String className,
		List<ExecutableElement> methods,
		boolean hasPublicConstructorNoArgs,
		List<? extends Element> constructors
	) {
		// For example, Foo becomes NullFoo.
		String nullClassName = NULL_PREFIX + className;

		StringBuilder sb = new StringBuilder();

		sb.append("package ")
			.append(packageName)
			.append(";\n\n")
			.append("public class ")
			.append(nullClassName)
			.append(" extends ")
			.append(className)
			.append(" {\n");

		// A lone no-arg constructor gets a public no-arg one; otherwise each constructor of the
		// class is repeated, passing its arguments on to super, as in (int a) { super(a); }.
		if (hasPublicConstructorNoArgs) {
			sb.append("\tpublic ")
				.append(nullClassName)
				.append("()")
				.append(" {")
				.append("}\n");
		} else {
			for (Element constructor : constructors) {
				List<? extends VariableElement> parameters = ((ExecutableElement)constructor).getParameters();
				// arguments collects only parameter names for the super call, while sb gets type
				// and name; (int a, String b) yields super(a, b).
				StringBuilder arguments = new StringBuilder();
				sb.append("\tpublic ").append(nullClassName).append("(");
				for (int i = 0; i < parameters.size(); i++) {
					sb.append(i == 0 ? "" : ", ").append(parameters.get(i).asType()).append(" ").append(parameters.get(i).getSimpleName());
					arguments.append(i == 0 ? "" : ", ").append(parameters.get(i).getSimpleName());
				}
				sb.append(") { super(").append(arguments).append("); }\n");
			}
		}

		for (ExecutableElement method : methods) {
			TypeMirror t = method.getReturnType();
			sb.append("\t")
				.append("@Override ");

			if (method.getModifiers().contains(Modifier.PUBLIC)) {
				sb.append("public ");
			} else {
				sb.append("protected ");
			}

			// Bounds are copied after "extends" and joined by " & "; an unbounded T has
			// java.lang.Object as its single bound, giving <T extends java.lang.Object>.
			if (!method.getTypeParameters().isEmpty()) {
				sb.append("<");
				for (int i = 0; i < method.getTypeParameters().size(); i++) {
					TypeParameterElement tp = method.getTypeParameters().get(i);
					sb.append(i == 0 ? "" : ", ").append(tp.getSimpleName()).append(" extends ");
					for (int j = 0; j < tp.getBounds().size(); j++) {
						sb.append(j == 0 ? "" : " & ").append(tp.getBounds().get(j));
					}
				}
				sb.append("> ");
			}

			// TypeMirror text gives qualified types, such as java.lang.String, so the generated
			// file needs no imports.
			sb.append(t).append(" ").append(method.getSimpleName()).append("(");

			for (
				int i = 0, n = method.getParameters().size(); i <
				n;
				i++
			) {
				VariableElement p = method.getParameters().get(i);
				sb.append(p.asType())
					.append(" ")
					.append(p.getSimpleName());
				// A separator is added after every parameter except the last.
				if (i != (method.getParameters().size() - 1)) {
					sb.append(", ");
				}
			}

			sb.append(")").append(" {");

			if (t.getKind() == TypeKind.VOID) {
				sb.append("}\n");
			} else {
				sb.append(" return ");

				// Numeric kinds return 0, boolean returns false and char returns '\0'; float and
				// double both get 0f, which widens to double.
				if (t.getKind().isPrimitive()) {
					switch (t.getKind()) {
						case BOOLEAN:
							sb.append("false");
							break;
						case BYTE:
						case SHORT:
						case INT:
						case LONG:
							sb.append("0");
							break;
						case CHAR:
							sb.append("'\\0'");
							break;
						case FLOAT:
						case DOUBLE:
							sb.append("0f");
							break;
						default:
							break;
					}
					sb.append(" ; ").append("}\n");
				} else {
					// Arrays, declared types and type variables all return null.
					sb.append("null; ").append("}\n");
				}
			}
		}

		sb.append("}\n");

		try {
			// The qualified name, such as foo.NullFoo, decides the output path, and the Filer
			// hands the new source to the following processing round.
			JavaFileObject jfo = processingEnv.getFiler().createSourceFile(
				packageName + "." + nullClassName
			);

			Writer writer = jfo.openWriter();
			writer.write(sb.toString());
			writer.close();
		}
		catch (IOException e) {
			// The error is only printed, so the remaining annotated classes are still processed.
			e.printStackTrace();
		}
	}
}
