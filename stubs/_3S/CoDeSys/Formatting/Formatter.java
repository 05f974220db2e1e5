// Stand-in for the visualization runtime's API: a value formatter.
package _3S.CoDeSys.Formatting;

public interface Formatter {
}
