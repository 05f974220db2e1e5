// Stand-in for the visualization runtime's API: init parameters that carry a formatter.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.Formatting.Formatter;

public interface FormattingInitParams extends ElementInitParams {
	Formatter getFormatter();
}
