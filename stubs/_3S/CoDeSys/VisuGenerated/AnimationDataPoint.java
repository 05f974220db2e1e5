// Stand-in for the visualization runtime's API: the animation binding of an element.
package _3S.CoDeSys.VisuGenerated;

public interface AnimationDataPoint extends PlaceholderVariable {
	void activate();
	void deactivate();
}
