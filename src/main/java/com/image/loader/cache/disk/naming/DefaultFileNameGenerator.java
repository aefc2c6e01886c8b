package com.image.loader.cache.disk.naming;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/** 默认文件名产生器：以 URL 的哈希值为文件名。 */
public class DefaultFileNameGenerator extends HashCodeFileNameGenerator {
}
