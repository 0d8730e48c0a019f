// Stand-in for the injection library's entry point behind its fragment-context fix flag.
package contextfix;

public interface ContextFixEntryPoint {
}
