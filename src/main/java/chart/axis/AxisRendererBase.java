/*
 * Subclass of AxisRenderer with no added members; CenteredAxis extends it.
 */
package chart.axis;

public class AxisRendererBase extends AxisRenderer
{
}
