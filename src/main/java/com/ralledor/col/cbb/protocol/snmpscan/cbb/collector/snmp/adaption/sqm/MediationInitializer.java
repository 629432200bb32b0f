/*
 * Scans the configured packages for classes and feeds them to the MediationRegistry singleton in
 * two passes per package. The first pass registers versions from package-info annotations, queues
 * each concrete AbstractMediationRegister and registers each IAdaptionPackage. The second pass
 * instantiates each IRegistrable and calls registration(), so data registration runs only after
 * every base found in that package's scan is in place. setResourceLoader must be called before
 * initMediation, because it builds the resolver and metadata reader that both passes use.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.framework.adaptor.IAdaptionPackage;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.framework.adaptor.IRegistrable;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.SqmException;

import java.io.IOException;
import java.lang.reflect.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternUtils;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.util.ClassUtils;
import org.springframework.util.SystemPropertyUtils;

public class MediationInitializer implements ResourceLoaderAware {
    private static final Logger logger = LoggerFactory.getLogger(MediationInitializer.class);

    private ResourceLoader resourceLoader;
    private ResourcePatternResolver resourcePatternResolver;//ResourceLoader to processResources
    private MetadataReaderFactory metadataReaderFactory;//ResourceLoader to processResources
    /**
     * Default scan roots, replaced wholesale by setBasePackages, which stores a copy of the given
     * array.
     */
    private String[] basePackages = {"com.ralledor.col.cbb.protocol.snmpscan.common",
    								"com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.huawei"};

    //transform the packagePatten to SearchPath
    private static String resolveClassSearchPath(String packageName) {
        return ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX +
                convertClassNameToResourcePath(packageName) + ".class";
    }

    private static String convertClassNameToResourcePath(String packageName) {
        // ${...} system property placeholders are resolved before dots become slashes.
        return ClassUtils.convertClassNameToResourcePath(SystemPropertyUtils.resolvePlaceholders(packageName));
    }

    public void setResourceLoader(ResourceLoader loader) {
        resourceLoader = loader;
        resourcePatternResolver = ResourcePatternUtils.getResourcePatternResolver(resourceLoader);
        metadataReaderFactory = new CachingMetadataReaderFactory(resourceLoader);
    }

    public void setBasePackages(String[] basePackages) {
        this.basePackages = basePackages.clone();
    }

    public void initMediation() {
        for (String basePackage : basePackages) {
            String pattern = resolveClassSearchPath(basePackage + ".**.*");
            Resource[] resources = null;
            try {
                // An IOException leaves resources null, so that package is logged and skipped
                // while the other packages are still scanned.
                resources = resourcePatternResolver.getResources(pattern);
            } catch (IOException e) {
            	logger.error("init mediation failed", e.getMessage());
            }

            if (resources == null) {
            	logger.warn("mediation NOT found in {}", pattern);
                continue;
            }

            loadResource(resources);
        }
    }

    private void loadResource(Resource[] resources) {
        // Each resource's failure is caught here, so one bad class does not stop the rest of its
        // pass.
        for (Resource resource : resources) {
            try {
                registerMediationBase(resource);
            } catch (SqmException e) {
            	logger.error("init mediation failed", e.getMessage());
            }
        }

        for (Resource resource : resources) {
            try {
                registerMediationData(resource);
            } catch (SqmException e) {
            	logger.error("init mediation failed", e.getMessage());
            }
        }
    }

    private void registerMediationBase(Resource resource) {
        try {
            String className = metadataReaderFactory.getMetadataReader(resource).getClassMetadata().getClassName();
            // Loading with initialize set to true runs the class's static initializers.
            Class<?> clazz = Class.forName(className, true, resourceLoader.getClassLoader());

            // A package-info class carries the package's @VersionInfo, which creates that
            // version's container before any lookup.
            if (clazz.getSimpleName().equals("package-info")) {
            	registerMediationVersion(clazz);
            } else if (AbstractMediationRegister.class.isAssignableFrom(clazz) && !Modifier.isAbstract(clazz.getModifiers())) {
            	// Needs a no-argument constructor; abstract subclasses are left out because they
            	// cannot be instantiated.
            	AbstractMediationRegister mediation = (AbstractMediationRegister) clazz.newInstance();
                mediation.register();
            } else if (IAdaptionPackage.class.isAssignableFrom(clazz)) {
                IAdaptionPackage adaptPack = (IAdaptionPackage) clazz.newInstance();
                adaptPack.register();
            } else if (IRegistrable.class.isAssignableFrom(clazz)) {
                //skip
            } else {
            	logger.warn("ignore none MediationBase class: %s", clazz);
            }
        } catch (Exception e) {
        	logger.error("registerMediationBase has runtimeException", e.getMessage());
            // Any failure, including class loading or instantiation, is wrapped so that
            // loadResource can log it and move on.
            throw new SqmException("0000", e);
        }
    }

    private void registerMediationData(Resource resource) {
        try {
            String className = metadataReaderFactory.getMetadataReader(resource).getClassMetadata().getClassName();
            Class<?> clazz = Class.forName(className, true, resourceLoader.getClassLoader());
            // IRegistrable is checked first here, so a class that is both IRegistrable and an
            // IAdaptionPackage is registered in both passes.
            if (IRegistrable.class.isAssignableFrom(clazz)) {
                IRegistrable registrable = (IRegistrable) clazz.newInstance();
                registrable.registration();
            } else if (IAdaptionPackage.class.isAssignableFrom(clazz) || clazz.getSimpleName().equals("package-info")
                    || (AbstractMediationRegister.class.isAssignableFrom(clazz) && !Modifier.isAbstract(clazz.getModifiers()))) {
                //skip
            } else {
            	logger.warn("ignore none MediationData class: %s", clazz);
            }
        } catch (Exception e) {
        	logger.error("register Mediation %s failed. resource={}", resource, e.getMessage());
            throw new SqmException("0000", e);
        }
    }

    private void registerMediationVersion(Class<?> clazz) {
    	VersionInfo version = clazz.getPackage().getAnnotation(VersionInfo.class);
        // A package-info without @VersionInfo adds no version.
        if (version != null) {
        	MediationRegistry.inst().addVersion(version);
        }
    }

}
