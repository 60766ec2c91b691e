# Run by pom.xml: unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes
# and links their res/ with the app's by aapt into R (target/r) and target/app.apk.
set -e
cd target
mkdir -p classes r
res=() packages=
for a in aar/*.aar; do
    d=${a%.aar}
    mkdir -p $d
    (cd $d && jar xf ../../$a && cd ../../classes && jar xf ../$d/classes.jar)
    if [ -d $d/res ]; then
        res+=(-S $d/res)
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    fi
done
aapt package -f -m -J r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages ${packages#:} -I /usr/share/android-framework-res/framework-res.apk -F app.apk
