package net.evrabex.artemis;

/**
 * Size of a decoded image handed to the engine.
 */
public class CImageFileInfo
{
	public int m_Bpp;
	public int m_Width;
	public int m_Height;
}
