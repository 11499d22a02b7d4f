// Stand-in for TextToImage of the maker's engine library (com.jce.library), not in the repo.
package com.jce.library;

public class TextToImage
{
}
