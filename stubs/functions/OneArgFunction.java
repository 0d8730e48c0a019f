// Stand-in for a generated function interface with one argument.
package functions;

public interface OneArgFunction {
    Object bind(Object p);
}
