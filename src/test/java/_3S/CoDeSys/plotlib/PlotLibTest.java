/*
 * Parses inline XML into a PlotLib through XmlReader and checks the resulting tree of axis
 * systems, subdivisions, frontier lists and graph interfaces. The first test covers how each kind
 * of field value is parsed. The second covers repeated config elements and how list element names
 * are matched.
 */
package _3S.CoDeSys.plotlib;

import static org.junit.jupiter.api.Assertions.*;

import _3S.CoDeSys.VisuInterfaceExtensions.Trace.*;
import _3S.CoDeSys.WebVisu.XmlReader;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class PlotLibTest
{
	static PlotLib read(String xml) throws Exception
	{
		PlotLib lib = new PlotLib();
		// The PlotLib itself is handed to the reader as the target that receives the parsed
		// elements.
		XmlReader.parse(new ByteArrayInputStream(xml.getBytes()), lib);
		return lib;
	}

	@Test
	void readsFileThroughDriver() throws Exception
	{
		IPlotLib lib = read("""
			<PlotLib><AppearanceName>Trend</AppearanceName><BindAllXAxis>TRUE</BindAllXAxis>
			 <VisibleEx>yes</VisibleEx><BackColor>FFFFFF</BackColor>
			 <AxisSystemInterface><AxisSystemConfigClass>
			  <nArrowSize>6</nArrowSize><pPosition X="40" Y="200"/><pPen Color="FF" Width="2"/>
			  <psubX><SubDivisionConfigClass><fDistance>10.5</fDistance><bGrid>1</bGrid>
			   <fLabelFont Name="Arial" Size="12" Bold="true" Italic="True"/></SubDivisionConfigClass></psubX>
			  <psubY><SubDivisionConfigClass><bGrid>true</bGrid></SubDivisionConfigClass></psubY>
			  <XFrontiers><Value>0</Value><Value>0</Value><Value>100</Value></XFrontiers><YFrontiers><Value>-1.5</Value></YFrontiers>
			 </AxisSystemConfigClass></AxisSystemInterface>
			 <AxisSystemInterface/>
			 <GraphInterfaces><GraphInterface><GraphTypeConfigClass><stTypeName>Line</stTypeName><oMaximumWarning>90</oMaximumWarning></GraphTypeConfigClass></GraphInterface>
			  <GraphInterface><GraphTypeConfigClass><nType>2</nType></GraphTypeConfigClass></GraphInterface></GraphInterfaces>
			</PlotLib>""");
		assertEquals("Trend", lib.getAppearanceName());
		assertTrue(lib.isBindAllXAxis());
		// Booleans accept only the word true, in any case. TRUE and true read as true, while yes
		// here and 1 in bGrid read as false.
		assertFalse(lib.isVisibleEx());
		// The colour text is read as hexadecimal, so FFFFFF becomes 0xFFFFFF.
		assertEquals(0xFFFFFF, lib.getBackColor().value);
		assertEquals(2, lib.getAxisSystems().length);
		// An empty AxisSystemInterface still adds an entry, but its config is null.
		assertNull(lib.getAxisSystems()[1].getConfig());
		IAxisSystemConfig c = lib.getAxisSystems()[0].getConfig();
		assertEquals(6, c.getArrowSize());
		assertEquals("(40, 200)", c.getPosition().toString());
		// Colour FF prints padded to six hex digits, as 0000FF.
		assertEquals("Pen(0000FF, 2)", c.getPen().toString());
		// Repeated Value elements are all kept in document order, duplicates included.
		assertArrayEquals(new Float[] { 0f, 0f, 100f }, c.getXFrontiers());
		assertArrayEquals(new Float[] { -1.5f }, c.getYFrontiers());
		ISubDivisionConfig x = c.getSubDivisionsX()[0];
		assertEquals(10.5f, x.getDistance());
		assertFalse(x.isGrid());
		assertTrue(c.getSubDivisionsY()[0].isGrid());
		// Bold and Italic both true combine into style 3.
		assertEquals("Font(Arial, style 3, 12, bold, italic)", x.getLabelFont().toString());
		assertNull(c.getSubDivisionsY()[0].getLabelFont());
		IGraphInterface[] g = lib.getGraphInterfaces();
		assertEquals("Line", g[0].getTypeConfig().getTypeName());
		assertEquals(90f, g[0].getTypeConfig().getMaximumWarning());
		// Warning limits are nullable, so an absent oMinimumWarning stays null rather than 0.
		assertNull(g[0].getTypeConfig().getMinimumWarning());
		assertEquals(2, g[1].getTypeConfig().getType());
	}

	@Test
	void laterConfigReplacesAndListNamesIgnoreCase() throws Exception
	{
		IAxisSystemConfig c = read("""
			<PlotLib><AxisSystemInterface><AxisSystemConfigClass><nArrowSize>1</nArrowSize></AxisSystemConfigClass>
			 <AxisSystemConfigClass><nArrowSize>2</nArrowSize><PSUBX><SubDivisionConfigClass/></PSUBX></AxisSystemConfigClass>
			</AxisSystemInterface></PlotLib>""").getAxisSystems()[0].getConfig();
		// The second AxisSystemConfigClass replaces the first, so the arrow size is 2. PSUBX
		// matches psubX ignoring case, and the absent Y list stays null rather than empty.
		assertEquals(2, c.getArrowSize());
		assertEquals(1, c.getSubDivisionsX().length);
		assertNull(c.getSubDivisionsY());
	}
}
