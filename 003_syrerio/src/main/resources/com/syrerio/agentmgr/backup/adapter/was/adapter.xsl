<?xml version="1.0" encoding="UTF-8"?>
<!--
  Turns configuration-backup.xml into the installer's response file (amInstall.rsp).
  It reads this shape: every element <property name="Key" value="text"/>, at any depth, becomes
  the line -W CASInstall.Key="text"; elements with a filePath attribute name the pack's files,
  which the files transformer copies below destinationPath (the output folder).
  <configuration-backup>
    <installProperties>
      <property name="AgentManagerHostname" value="am.example.com"/>
    </installProperties>
    <security><agentManagerKeys filePath="security/agentManagerKeys.jks"/></security>
  </configuration-backup>
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:param name="destinationPath"/>

  <xsl:template match="/">
    <xsl:text># Response file made from a backup pack; its files are in </xsl:text>
    <xsl:value-of select="$destinationPath"/>
    <xsl:text>&#10;</xsl:text>
    <xsl:for-each select="//property[@name]">
      <xsl:text>-W CASInstall.</xsl:text>
      <xsl:value-of select="@name"/>
      <xsl:text>="</xsl:text>
      <xsl:value-of select="@value"/>
      <xsl:text>"&#10;</xsl:text>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
