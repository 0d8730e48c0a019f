// Stand-in for a generated function interface with no arguments.
package functions;

public interface NoArgFunction {
    Object get();
}
