// Stand-in for the injection library's entry point that reaches the view-model factories.
package factories;

public interface FactoryEntryPoint {
}
